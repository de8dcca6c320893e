/*
 * Handles the connect request's result, using the registration string kept from the earlier lookup
 * rather than this response. Each outcome is posted to the menu's handler as a runnable instead of
 * touching views directly.
 */
package com.mivavel.FarmRecords.rightMenu;

import org.json.JSONArray;

import com.mivavel.FarmRecords.network.ResultCallback;
import com.mivavel.FarmRecords.network.ResultStatus;

class RegistrationStatusCallback implements ResultCallback {
 final RegisterLookupCallback lookupCallback;
 private final String registration;

 RegistrationStatusCallback(RegisterLookupCallback lookupCallback, String registration) {
  this.lookupCallback = lookupCallback;
  this.registration = registration;
 }


 @Override
 public void onResult(ResultStatus status, JSONArray array) {
 }

 @Override
 public void onResult(ResultStatus status, String response) {
  // On success, "unregistered" leads to the invitation toast and "registered" to the success
  // runnable; any other string posts nothing. Any failed status posts the failure runnable.
  if (status == ResultStatus.SUCCESS) {
   if (this.registration.equals("unregistered")) {
    this.lookupCallback.rightMenu.handler.post(new InvitationSentRunnable(this));
   } else if (this.registration.equals("registered")) {
    this.lookupCallback.rightMenu.handler.post(new ConnectSuccessRunnable(this));
   }
  } else {
   this.lookupCallback.rightMenu.handler.post(new ConnectFailedRunnable(this));
  }
 }

}
