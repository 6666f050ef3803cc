/*
 * Declares no callbacks; implementing it requires no methods at all.
 */
package com.ky.minetrainingapp.ui.iview

interface IAnswerEndFragment
