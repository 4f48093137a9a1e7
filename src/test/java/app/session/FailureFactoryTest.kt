/*
 * Checks which Failure FailureFactory.fromThrowable returns for each repository exception, called
 * with the flag true and fallback message id 7.
 */
package app.session

import com.pelnetia.shimbun.data.repository.exception.ApiErrorException
import com.pelnetia.shimbun.data.repository.exception.AppForceUpdateException
import com.pelnetia.shimbun.data.repository.exception.OfflineException
import com.pelnetia.shimbun.data.repository.exception.SessionInvalidException
import org.junit.Assert.assertEquals
import org.junit.Test

class FailureFactoryTest {
    /**
     * The true flag is expected back inside FailureOffline. The 7 is expected as messageId when an
     * ApiErrorException carries no message.
     */
    private fun of(e: Throwable) = Failure.FailureFactory.fromThrowable(e, true, 7)

    @Test
    fun exceptionsOfTheErrorContractBecomeTheirFailures() {
        assertEquals(Failure.SessionInvalidFailure, of(SessionInvalidException()))
        assertEquals(Failure.FailureAppForceUpdate("Please update."), of(AppForceUpdateException("Please update.")))
        assertEquals(Failure.MessageFailure(message = "No such id."), of(ApiErrorException("No such id.")))
        // With a null message, the failure carries the passed message id 7 instead of text.
        assertEquals(Failure.MessageFailure(messageId = 7), of(ApiErrorException(null)))
        assertEquals(Failure.FailureOffline(true), of(OfflineException()))
    }
}
