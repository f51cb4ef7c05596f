package chat.remote

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.channels.SendChannel

/**
 * Reports a Firebase custom-token sign-in into the flow that started it, as success or as the
 * sign-in's failure, and then ends that flow. caller says which data source asked (1 tracking,
 * 2 chat); both are told alike.
 */
class SignInCompleteListener(
    private val channel: SendChannel<Result<Unit>>,
    caller: Int
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        val exception = task.exception
        channel.trySend(if (exception == null) Result.success(Unit) else Result.failure(exception))
        channel.close()
    }
}
