package com.ralvonia.mathriddles.api

object URL {
    /**
     * Retrofit requires this to end with "/" for relative paths like levels.json.
     */
    val BASE_URL = "https://quiz-levels.example/"  // base url of the server or api
}
