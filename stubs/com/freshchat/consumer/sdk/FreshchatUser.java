// Stand-in for the Freshchat SDK's user profile (not served by any registry reached here).
package com.freshchat.consumer.sdk;

public final class FreshchatUser {
    private String firstName;
    private String lastName;
    private String email;
    private String phoneCountryCode;
    private String phone;

    public String getFirstName() { return firstName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }



    /**
     * This stub stores the phone and its country code but gives no way to read them back, unlike
     * the real profile.
     */
    public void setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
    }
}
