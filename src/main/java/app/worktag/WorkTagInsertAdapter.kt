/*
 * Supplies the insert SQL for WorkTag rows and fills its placeholders from a w_2: field a goes to
 * the tag slot and field b to work_spec_id, with i0 used for a null field.
 */
package app.worktag

import v4.h
import v4.q_2
import app.worktag.w_2
import z4.f_2

class WorkTagInsertAdapter(roomDatabase: q_2) :
    h(roomDatabase, 1) {
    override fun c(): String {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"
    }

    fun e(supportSQLiteStatement: f_2, workTag: w_2) {
        if (workTag.a == null) {
            supportSQLiteStatement.i0(1)
        } else {
            supportSQLiteStatement.p(1, workTag.a)
        }
        if (workTag.b == null) {
            supportSQLiteStatement.i0(2)
        } else {
            supportSQLiteStatement.p(2, workTag.b)
        }
    }

    /**
     * The cast is unchecked beyond as, so an argument that is not a w_2 throws ClassCastException.
     */
    override fun e(supportSQLiteStatement: f_2, `object`: Any?) {
        e(supportSQLiteStatement, `object` as w_2)
    }
}
