package otp

/** The phone screen asks for the auth API holder under this name. */
typealias AuthServiceHolder2 = AuthApiHolder
