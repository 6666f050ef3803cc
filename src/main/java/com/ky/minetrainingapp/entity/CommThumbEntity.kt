package com.ky.minetrainingapp.entity

/**
 * Reply of the comment-like and favourite toggles; message tells which way it went.
 */
class CommThumbEntity : ABaseEntity()
