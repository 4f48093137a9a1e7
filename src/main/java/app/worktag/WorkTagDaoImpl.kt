/*
 * Stores and reads work tags in the worktag table. Writes go through WorkTagInsertAdapter, whose
 * SQL inserts a tag and work_spec_id pair and ignores conflicts; c reads the distinct tags for one
 * work_spec_id into a list, choosing i0 for a null id and p otherwise. d defers entirely to the
 * inherited implementation.
 */
package app.worktag

import v4.q_2
import v4.v_2
import app.worktag.w_2
import app.worktag.x_2
import x4.b_2

class WorkTagDaoImpl(
    val db: q_2
) : x_2 {

    val insertAdapter: WorkTagInsertAdapter

    init {
        insertAdapter = WorkTagInsertAdapter(db)
        WorkTagDeleteQuery(db)
    }

    override fun b(workTag: w_2) {
        db.b()
        db.c()
        try {
            insertAdapter.f(workTag)
            db.p()
        } finally {
            // Sits in finally, so it follows db.c() even when the insert throws.
            db.k()
        }
    }

    override fun c(str: String?): ArrayList<String?> {
        val query = v_2.i(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (str == null) {
            query.i0(1)
        } else {
            query.p(1, str)
        }
        db.b()
        val query2 = b_2.b(db, query)
        try {
            // Pre-sized to the row count; a null tag column is added as a null entry rather than
            // skipped.
            val arrayList = ArrayList<String?>(query2.count)
            while (true) {
                if (!query2.moveToNext()) {
                    break
                }
                arrayList.add(
                    if (query2.isNull(0)) {
                        null
                    } else {
                        query2.getString(0)
                    }
                )
            }
            return arrayList
        } finally {
            // Both cleanup calls run even if reading a row throws.
            query2.close()
            query.j()
        }
    }

    override fun d(id: String, tags: Set<String>) {
        super.d(id, tags)
    }
}
