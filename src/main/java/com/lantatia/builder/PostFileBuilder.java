package com.lantatia.builder;

/**
 * Returned by Http.postFile(); nothing in the app sends a request through it.
 */
public class PostFileBuilder {
}
