package com.lantatia.whiteboardapp.data.api

import com.lantatia.Http
import com.lantatia.builder.GetBuilder
import com.lantatia.builder.PostFileBuilder
import com.lantatia.builder.PostFormBuilder

/**
 * Delegates each request kind to the matching Http builder; callers configure and send it.
 */
class CommApi {

    companion object {
        fun get(): GetBuilder {
            return Http.get()
        }

        fun post(): PostFormBuilder {
            return Http.post()
        }

        fun postFile(): PostFileBuilder {
            return Http.postFile()
        }
    }

}
