package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.tracking

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto
import j9.TrackingApi
import kotlin.Result
import kotlinx.coroutines.channels.awaitClose
import re.h_2
import se.b_2
import se.d_2
import chat.remote.SignInCompleteListener

class TrackingDataSourceImpl(val database: FirebaseDatabase) : TrackingApi{
	
	private val auth = FirebaseAuth.getInstance()
	
	override fun firebaseLogin(token: String): b_2<Result<Unit?>> =
		d_2.c {
			// An existing session skips the custom-token sign-in and reports success at once, so
			// the token goes unused.
			if (auth.currentUser != null) h_2.b(this, Result.success(null))
			else {
				auth.signInWithCustomToken(token).addOnCompleteListener(SignInCompleteListener(this, 1))
			}
			awaitClose {
			}
		}
	
	override fun getDriverTrackingUpdates(deliveryId: String): b_2<Result<DriverLocationDto>> =
		d_2.c {
			val childref = database.reference.child("deliveries").child(deliveryId)
			// The query is built but not used; the listener is attached to the reference itself
			childref.orderByKey().equalTo(deliveryId)
			val listener = object : ValueEventListener {
				override fun onDataChange(p0: DataSnapshot) {
					val driverLocation = p0.getValue(DriverLocationDto::class.java)
					// A snapshot with no data gives null and is dropped, so a deleted delivery
					// sends nothing.
					driverLocation?.let {
						h_2.b(this@c, Result.success(it))
					}
				}
				
				override fun onCancelled(p0: DatabaseError) {
					h_2.b(this@c, Result.failure(p0.toException()))
				}
			}
			// Fires with the current value, then on every change under this delivery.
			childref.addValueEventListener(listener)
			
			awaitClose {
				// Detaching on close stops Firebase callbacks once collection ends.
				childref.removeEventListener(listener)
			}
		}
	
}
