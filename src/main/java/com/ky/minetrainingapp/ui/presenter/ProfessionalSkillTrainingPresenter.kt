/*
 * Binds IProfessionalSkillTrainingFragment to BasePresenter and adds no behavior of its own.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IProfessionalSkillTrainingFragment

class ProfessionalSkillTrainingPresenter: BasePresenter<IProfessionalSkillTrainingFragment>() {
}
