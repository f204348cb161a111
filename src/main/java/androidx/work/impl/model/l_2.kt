package androidx.work.impl.model

abstract class l_2 {
    companion object {
        /**
         * Inserts the given [tags] for the work spec with the given [id].
         */
        @JvmStatic
        fun b(workTagDao : WorkTagDao, id : String, tags : Set<String>) {
            // Only forwards to a.
            a(workTagDao, id, tags)
        }

        @JvmStatic
        fun a(workTagDao : WorkTagDao, id : String, tags : Set<String>) {
            // Inserts one row per tag. An empty set inserts nothing.
            for (tag in tags) {
                workTagDao.insert(WorkTag(tag, id))
            }
        }
    }
}
