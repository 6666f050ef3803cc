/*
 * Runs sign-up in two steps: requesAppToken obtains an AppToken, and requesUserRegistered then
 * uses that token to create the account, so the token request must succeed first. Errors from both
 * steps go to the view's onLoginFailure with the error's message.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.ui.iview.IRegisteredFragment

class RegisteredPresenter :BasePresenter<IRegisteredFragment>(){

 //请求应用令牌
 fun requesAppToken(appKey:String,appSecret:String,deviceType:String,targetServerIp:String){
  LoginApi.requesAppToken(appKey, appSecret,deviceType,targetServerIp)
      .subscribe ({
       if (mvpView != null){
        mvpView!!.onAppTokenSucceed(it)
       }
      },{
       if (mvpView != null){
        mvpView!!.onLoginFailure(it.message)
       }
      })
 }

 //用户注册
 fun requesUserRegistered(appToken: AppToken, account_number: String, nickname: String, email: String, password: String, mineCode: String, targetServerIp:String, deptId:String){
  // appToken.appToken must be set because it is unwrapped with !!. On success, the token, account
  // and password are handed back to the view along with the response.
  LoginApi.requesUserRegistered(appToken.appToken!!,account_number, nickname, email, password,mineCode, targetServerIp,deptId)
      .subscribe ({
       if (mvpView != null){
        mvpView!!.onUserRegisteredSucceed(it,appToken, account_number,password)
       }
      },{
       if (mvpView != null){
        mvpView!!.onLoginFailure(it.message)
       }
      })
 }
}
