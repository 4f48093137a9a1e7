/*
 * Supplies the SQL that deletes every worktag row for one work_spec_id.
 */
package app.worktag

import v4.q_2
import v4.x_2

class WorkTagDeleteQuery(roomDatabase: q_2) :
    x_2(roomDatabase) {
    override fun c(): String {
        return "DELETE FROM worktag WHERE work_spec_id=?"
    }
}
