package pl.quadetec.ipla.HTTP.core;

/**
 * Przez call'baki tego typu można przyjrzeć się odpowiedzi.
 */
public interface ResponseInspector {


	/**
	 * Receives the fully parsed response, body already read into memory.
	 */
	void inspect(HttpResponse2 response);

}
