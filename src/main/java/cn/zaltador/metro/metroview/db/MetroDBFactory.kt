package cn.zaltador.metro.metroview.db

/**
 * A function object that creates a new MetroDB on every call.
 */
internal object MetroDBFactory : () -> MetroDB {
    override fun invoke(): MetroDB {
        return MetroDB()
    }
}
