/*
 * Maps fingerprint framework result types to numeric codes and to a coarse success, failed or
 * update status, keeping an error text for failures. TaskResult carries a result type plus data
 * optionally parsed from a JSON response: an error detail, touch coordinates and a token list.
 * resolveResult reads a TaskResult's status, and on the default branch calls setErrorMessage,
 * whose text getErrorMessage later returns. getItemValue is a separate helper that cuts out the
 * text between an opening and a closing tag.
 */
package com.alipay.security.mobile.fingerprint.samsung;

import com.fido.android.framework.agent.api.ResultType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtils {


	public static final String noMatch = "no more authenticators are found for this operation";
	
	public static String notInstalled = "MFAC is not installed";
	
    public static String notSupport = "The Phone didn't support FingerPrint ";

    public static String notRegister = "The Phone didn't register any FingerPrint ";

	
	public enum Status {
		
		/** when a method succeeds. */
		SUCCESS,
		
		/** when a method fails. */
		FAILED,
		
		UPDATE };
		
	private String errorMessage = null;
	
	
	
	
    /**
     * The code is the enum ordinal plus 100, so the first ResultType constant gives 100 and the
     * second gives 101. Reordering the enum changes every code.
     */
    public static int getResult(ResultType resultType) {
        return resultType.ordinal() + 100;
    }

    public final String getErrorMessage(){
		return errorMessage;
	}
	
	

	/**
	 * Locks on the class object, so calls on all instances run one at a time. errorMessage is
	 * written only on the default branch, so after a SUCCESS or UPDATE it still holds any earlier
	 * failure text.
	 */
	protected final Status resolveResult(ResultUtils.TaskResult taskResult) {
		synchronized (ResultUtils.class) {

			Status status = Status.FAILED;

			switch (taskResult.getResultStatus()) {

			case SUCCESS:
				status = Status.SUCCESS;
				break;
				
			case UPDATE:
				status = Status.UPDATE;
				break;

			default:
				setErrorMessage(taskResult);
				status = Status.FAILED;
				break;
			}
			return status;
		}
	}

	protected final void setErrorMessage(ResultUtils.TaskResult taskResult) {


		// NO_MATCH and NOT_INSTALLED get fixed texts and ignore any server message.
		switch (taskResult.getResultStatus()) {

		case NO_MATCH:

			errorMessage = noMatch;
			break;

		case NOT_INSTALLED:
			errorMessage = notInstalled;
			break;

		default:
			// A server message set through setServerErrorMessage takes priority. Otherwise the
			// status constant's name is used.
			if(taskResult.getServerErrorMessage() == null)
		    	errorMessage = taskResult.getResultStatus().toString();
			else
				errorMessage = taskResult.getServerErrorMessage();
			break;
		}
	}
	

	public static class TaskResult{
		private ResultType resultStatus;
		private String serverErrorMessage;
		private String mfacErrorMessage;
		private int touchXCoordinate;
		private int touchYCoordinate;
		private List<String> syncedRegTokens;
		
		/**
		 * -1 marks a coordinate that was not supplied, and the token list stays null.
		 */
		public TaskResult(ResultType resultType){
			resultStatus = resultType;
			touchXCoordinate = -1;
			touchYCoordinate = -1;
		}

		public TaskResult(ResultType resultType, String jsonString, List<String> tokens){
            resultStatus = resultType;
            touchXCoordinate = -1;
            touchYCoordinate = -1;
            syncedRegTokens = tokens;
            // A null jsonString leaves all parsed fields at their defaults. A JSONException is
            // swallowed, keeping whatever was read before it.
            if (jsonString != null){
                 try {
                     JSONObject  jsonResponse = new JSONObject(jsonString);
                     if(jsonResponse.has("errorDetails")){
                         mfacErrorMessage = jsonResponse.getString("errorDetails");
                     }
                     if(jsonResponse.has("coordinates")){
                         // The coordinates value is read as a string and parsed again as its own
                         // object.
                         JSONObject jsonCoordinates = new JSONObject(jsonResponse.getString("coordinates"));
                         if(jsonCoordinates.has("touchX")){
                             touchXCoordinate = jsonCoordinates.getInt("touchX");
                         }

                         if(jsonCoordinates.has("touchY")){
                             touchYCoordinate = jsonCoordinates.getInt("touchY");
                         }
                     }
                 } catch (JSONException e) {
                 }
            }
        }

		
			
		public ResultType getResultStatus() {
			return resultStatus;
		}
		public void setResultStatus(ResultType resultType) {
			this.resultStatus = resultType;
		}
		public String getServerErrorMessage() {
			return serverErrorMessage;
		}

        public String getMfacErrorMessage() {
            return mfacErrorMessage;
        }

        public int getTouchXCoordinate() {
            return touchXCoordinate;
        }

        public int getTouchYCoordinate() {
            return touchYCoordinate;
        }
        public List<String> getSyncedRegTokens(){
            return syncedRegTokens;
        }

		public void setServerErrorMessage(String errorMessage) {
			// The raw text is reduced by extractErrorMessage before it is stored.
			this.serverErrorMessage = extractErrorMessage(errorMessage);
		}

			
		/**
		 * For {"error":"E1","authenticatorsFailed":[{"error":"E2"}]} this returns "E1. E2". A
		 * missing key, an empty array or invalid JSON returns the literal "JSONException", and
		 * null input returns null.
		 */
		private String extractErrorMessage(String errorMessage) {
			if (errorMessage == null) {
				return null;
			}

			String message = "JSONException";
			try {
				JSONObject jsonObject = new JSONObject(errorMessage);
				String error = jsonObject.get("error").toString();

				JSONArray jsonArray = jsonObject
						.getJSONArray("authenticatorsFailed");
				String authError = jsonArray.getJSONObject(0).get("error")
						.toString();
				message = error + ". " + authError;

			} catch (JSONException e) {

			}

			return message;

		}		
		
	}
	
	/**
	 * For ("<a>x</a>", "a") this returns "x". Only the first occurrence of each tag is used, and
	 * null is returned if either tag is absent.
	 */
	public static String getItemValue(String XMLString, String startItem){
		
		String valueString = null;

		StringBuffer startTag = new StringBuffer();
		startTag.append('<').append(startItem).append('>');
		
		int startIndex = XMLString.indexOf(startTag.toString());
		
		if(startIndex == -1)
			return valueString;

		int start = startIndex + startTag.toString().length();

		StringBuffer endTag = new StringBuffer();
		endTag.append('<').append('/').append(startItem).append('>');
		
		int end = XMLString.indexOf(endTag.toString());
		
		if(end == -1)
			return valueString;
					
		valueString = XMLString.substring(start, end);
		
		return valueString;
	}
	
	
	
	
}
