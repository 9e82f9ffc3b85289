package com.sytedor.model;

/**
 * The string Alipay's PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", parsed
 * when it is built. resultStatus "9000" is paid, "8000" waiting, anything else failed or cancelled.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// A null string leaves both resultStatus and result null.
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested first, since it also starts with "result" and would
			// otherwise be stored as result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	private static String value(String part, String key) {
		String prefix = key + "={";
		// lastIndexOf keeps inner braces, so "result={a{b}}" gives "a{b}" and
		// "resultStatus={9000}" gives "9000".
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
