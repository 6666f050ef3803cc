package com.ky.minetrainingapp.entity

/**
 * @Description: 栏目实体
 */
class CategoryEntity {
    //栏目id
    var id : String = ""
    //栏目名称
    var name : String = ""
    //上级栏目
    var parentId : String = ""
    //栏目类型
    var typeId : String = ""
    //子级栏目
    var childIds : String = ""
    //标签类型
    var tagTypeIds : String = ""
    /**
     * No comment in the source; the code keeps it as text with an empty default, like the fields
     * around it.
     */
    var code : String = ""
    //链接
    var onlyUrl : String = ""
    //是否静态化
    var hasStatic : String = ""
    //地址
    var url : String = ""
    //是否包含子级
    var containChild : String = ""
    /**
     * Size and flag fields are held as text; every field defaults to an empty string, never null.
     */
    var pageSize : String = ""
    var allowContribute : String = ""
}
