// Stand-in for the Kotlin extension of firebase-dynamic-links-ktx (not served): hands on to the
// served firebase-dynamic-links library's own instance.
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
