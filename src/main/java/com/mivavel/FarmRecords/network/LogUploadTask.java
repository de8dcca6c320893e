/*
 * Posts a data string to the logs endpoint as a form parameter and logs the value of the first
 * built parameter. It then marks the owning network manager ready again.
 */
package com.mivavel.FarmRecords.network;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

class LogUploadTask implements Runnable{
	private final String data;
	final ChatNetworkManager client;
	
	LogUploadTask(ChatNetworkManager client,String data)
	{
		this.client=client;
		this.data=data;
	}
	
	@Override
	public void run() {
		try{
				ArrayList<NameValuePair> nvps = ChatApi.getInstance().buildParams("data",data);
				
				Log.d("Native","Sending data token: " + nvps.get(0).getValue());
				
				HttpClientHelper.post("https://messaging.example/api/logs", nvps, null);
			
				
			}catch(ServerErrorException e){
				Log.e("Native",e.getMessage());
			}catch(UnauthorisedException e){
				Log.e("Native",e.getMessage());
			}
			finally{
				// This sits in finally, so ready returns to true whether the post succeeds, fails
				// with a caught exception, or throws anything else.
				client.ready=true;
			}
	}

}
