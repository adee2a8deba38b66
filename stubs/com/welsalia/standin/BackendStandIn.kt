/*
 * Stands in for the app's backend server, which is not reachable from here: a loopback HTTP
 * server that serves the ad switches and the latest app version and stores posted feedback.
 */
package com.welsalia.standin

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.welsalia.comm.net.Url
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Paths, as Url and AhzyLib build them:
 * - GET /api/app/ad_op/info: the switches as one JSON object, e.g. `{"reward_ad":true}`.
 * - GET /api/app/version: `{"versionCode":N}`.
 * - POST /api/app_opinion_feedback/app: stores the body and replies `{"code":200}`, or replies
 *   `{"code":400}` (HTTP 400 too) without storing when the body's `content` is missing or blank.
 */
class BackendStandIn private constructor(private val server: HttpServer) {
    val adSwitches: MutableMap<String, Boolean> = ConcurrentHashMap()
    @Volatile
    var latestVersionCode: Int = 0
    private val stored = CopyOnWriteArrayList<String>()
    val feedback: List<String> get() = stored.toList()

    fun stop() = server.stop(0)

    private fun reply(exchange: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts the server on 127.0.0.1 at a free port and points Url's fields at it. */
        fun start(): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val backend = BackendStandIn(server)
            server.createContext("/api/app/ad_op/info") {
                backend.reply(it, 200, Gson().toJson(backend.adSwitches))
            }
            server.createContext("/api/app/version") {
                backend.reply(it, 200, "{\"versionCode\":${backend.latestVersionCode}}")
            }
            server.createContext("/api/app_opinion_feedback/app") {
                val body = it.requestBody.use { input -> input.readBytes().decodeToString() }
                val content = runCatching {
                    JsonParser.parseString(body).asJsonObject["content"].asString
                }.getOrNull()
                val code = if (content.isNullOrBlank()) 400 else 200
                if (code == 200) backend.stored += body
                backend.reply(it, code, "{\"code\":$code}")
            }
            server.start()
            val base = "http://127.0.0.1:${server.address.port}/"
            Url.API_SCHEMA = "http"
            Url.API_DOMAIN = "127.0.0.1"
            Url.API_PORT = server.address.port
            Url.feedbackUrl = base + "api/app_opinion_feedback/app"
            Url.adUrl = base + "api/app/ad_op/info"
            return backend
        }
    }
}
