package cn.zaltador.metro.main

import cn.zaltador.metro.server.MetroServer

/** One stand-in server (stubs/server) for the test run; the app's client is pointed at it by "metro.server". */
object TestServer {
    val server: MetroServer by lazy {
        MetroServer.start(0).also { System.setProperty("metro.server", it.url()) }
    }
}
