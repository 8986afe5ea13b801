// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid; every release on Maven Central
// is AndroidX): the result of FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
