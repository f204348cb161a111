/*
 * Static helpers that pass a WorkGenerationalId's workSpecId and generation to SystemIdInfoDao to
 * fetch or remove its SystemIdInfo; c and d only forward to a and b.
 */
package androidx.work.impl.model

object c_2 {

    @JvmStatic
    fun a(dao: SystemIdInfoDao, id: WorkGenerationalId): SystemIdInfo? {
        return dao.getSystemIdInfo(id.workSpecId, id.generation)
    }

    @JvmStatic
    fun b(dao: SystemIdInfoDao, id: WorkGenerationalId) {
        dao.removeSystemIdInfo(id.workSpecId, id.generation)
    }

    @JvmStatic
    fun c(dao: SystemIdInfoDao, id: WorkGenerationalId): SystemIdInfo? {
        return a(dao, id)
    }

    @JvmStatic
    fun d(dao: SystemIdInfoDao, id: WorkGenerationalId) {
        b(dao, id)
    }
}
