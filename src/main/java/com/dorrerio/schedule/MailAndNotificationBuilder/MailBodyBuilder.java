/*
 * Builds an email body map from a task given as a string. The "mail" section of the task supplies
 * the body, the recipients and the subject, and the response is appended to the text.
 */
package com.dorrerio.schedule.MailAndNotificationBuilder;

import com.dorrerio.schedule.utils.CavScheduleUtility;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MailBodyBuilder {
	
	 public  Map<String, Object> buildMailBody( Object response, String taskObj, String baseUrl) {
		 
		 // LinkedHashMap keeps the keys in the order text, sendTo, subject.
		 Map<String, Object> mailObj = new LinkedHashMap<>();
		 Map<String, Object> taskMap = CavScheduleUtility.mapToClass(Map.class, taskObj);
		 Object mailInfo = taskMap.get("mail");
		 String res = String.valueOf(response);
		 Map<String, Object> mapMailInfo =null;
		 // If the task has no "mail" entry, the returned map is empty.
		 if(mailInfo != null) {
			 mapMailInfo =(Map<String, Object>)mailInfo;
			 // String concatenation turns a missing body into "null", and String.valueOf turns a
			 // null response into "null".
			 mailObj.put("text", (String)mapMailInfo.get("body")+ " " +res);
			 mailObj.put("sendTo", mapMailInfo.get("to"));
			 mailObj.put("subject", mapMailInfo.get("subject"));
		 }
	       return mailObj;
	    	}
	    }
