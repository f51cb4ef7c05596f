/*
 * Exposes Firebase sign-in and realtime driver-location updates as cold flows. Each collector of
 * getDriverTrackingUpdates attaches its own listener to the deliveries/<deliveryId> node and
 * removes it when collection stops.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.tracking

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto
import app.tracking.TrackingApi
import kotlin.Result
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import chat.remote.SignInCompleteListener

class TrackingDataSourceImpl(val database: FirebaseDatabase) : TrackingApi{
	
	private val auth = FirebaseAuth.getInstance()
	
	override fun firebaseLogin(token: String): Flow<Result<Unit>> =
		callbackFlow {
			// With a user already signed in, success is sent at once and the token goes unused.
			if (auth.currentUser != null) trySendBlocking(Result.success(Unit))
			else {
				// SignInCompleteListener is handed this producer scope, so sign-in completion is
				// handled there.
				auth.signInWithCustomToken(token).addOnCompleteListener(SignInCompleteListener(this, 1))
			}
			// Nothing here closes the channel after sending, so collection lasts until the
			// collector cancels or the channel is closed elsewhere.
			awaitClose {
			}
		}
	
	override fun getDriverTrackingUpdates(deliveryId: String): Flow<Result<DriverLocationDto>> =
		callbackFlow {
			val childref = database.reference.child("deliveries").child(deliveryId)
			// The query is built but not used; the listener is attached to the reference itself
			childref.orderByKey().equalTo(deliveryId)
			val listener = object : ValueEventListener {
				override fun onDataChange(p0: DataSnapshot) {
					// The whole delivery node is mapped to the DTO; if the node is missing,
					// getValue yields null and nothing is sent.
					val driverLocation = p0.getValue(DriverLocationDto::class.java)
					driverLocation?.let {
						this@callbackFlow.trySendBlocking(Result.success(it))
					}
				}
				
				// Errors arrive as failure items rather than ending the flow.
				override fun onCancelled(p0: DatabaseError) {
					this@callbackFlow.trySendBlocking(Result.failure(p0.toException()))
				}
			}
			childref.addValueEventListener(listener)
			
			awaitClose {
				// Detaching on close stops Firebase callbacks from outliving the collector.
				childref.removeEventListener(listener)
			}
		}
	
}
