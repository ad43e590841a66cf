/*
 * Adds JSON-RPC envelopes to Retrofit calls whose method has a JsonRPC annotation; for other
 * methods both hooks return null, so later converters in the chain handle them. Outgoing bodies
 * are wrapped in a JsonRPCRequest built from the annotation value, the namespace and the session
 * objects, then serialized by the next converter after this factory. Incoming bodies are parsed as
 * a JsonRPCResponse and reduced to their result, or thrown as a JsonRPCException.
 */
package pl.quadetec.ipla.ipla5.core.network

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import pl.quadetec.ipla.ipla5.core.exceptions.JsonRPCException
import pl.quadetec.ipla.ipla5.data.api.session.SessionController
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository
import retrofit2.Converter
import retrofit2.Retrofit

class JsonRPCConverterFactory(
        private val methodNamespace: String,
        private val sessionPrefsRepository: SessionPrefsRepository,
        private val sessionController: SessionController?
) : Converter.Factory() {

    override fun requestBodyConverter(
            type: Type?,
            annotations: Array<Annotation>?,
            methodAnnotations: Array<Annotation>?,
            retrofit: Retrofit?
    ): Converter<*, RequestBody>? {
        // Request converters get parameter and method annotations separately, so the marker is
        // read from the method ones, where the response side also finds it.
        val jsonRPCAnnotation = JsonRPCUtils.findAnnotation(methodAnnotations!!, JsonRPC::class.java)
        if (jsonRPCAnnotation != null) {
            val method = jsonRPCAnnotation.value

            @Suppress("UNCHECKED_CAST")
            val delegate = retrofit!!.nextRequestBodyConverter<Any>(this, JsonRPCRequest::class.java, annotations!!, methodAnnotations) as Converter<Any, RequestBody>
            // Wraps the request body into a JSON-RPC request envelope
            return object : Converter<Any, RequestBody> {

                override fun convert(value: Any): RequestBody? {
                    val requestObject = JsonRPCRequest.create(method, methodNamespace, value, sessionPrefsRepository, sessionController)
                    return delegate.convert(requestObject)
                }
            }
        }
        return null
    }

    override fun responseBodyConverter(
            type: Type?,
            annotations: Array<Annotation>?,
            retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {

        val jsonRPCAnnotation = JsonRPCUtils.findAnnotation(annotations, JsonRPC::class.java)
        if (jsonRPCAnnotation != null) {
            val method = jsonRPCAnnotation.value
            // Used only to label errors: base "B/" and namespace "ns" give "B/ns/".
            val serviceUrl = StringBuilder().append(retrofit?.baseUrl()?.url()?.toExternalForm()).append(methodNamespace).append("/").toString()
            // The next converter is asked for JsonRPCResponse<T> rather than T, so the result
            // comes out already typed as the declared return type.
            val parameterizedType = Types.newParameterizedType(JsonRPCResponse::class.java, type)

            @Suppress("UNCHECKED_CAST")
            val delegate = retrofit!!.nextResponseBodyConverter<Any>(this, parameterizedType, annotations!!) as Converter<ResponseBody, JsonRPCResponse<Any>>
            // Unwraps the JSON-RPC response envelope, returning the result or throwing the reported error
            return object : Converter<ResponseBody, Any> {

                override fun convert(value: ResponseBody?): Any? {
                    val jsonResponse = delegate.convert(value)!!
                    // A non-null result wins even if an error is also present.
                    if (jsonResponse.result != null) {
                        return jsonResponse.result
                    } else if (jsonResponse.error != null) {
                        throw JsonRPCException.create(jsonResponse.error, method, serviceUrl)
                    }
                    // Reached when the envelope has neither result nor error, for example a null
                    // result.
                    throw IOException("Unexpected error")
                }
            }
        }
        return null
    }
}
