/*
 * Writes one method parameter into a request as its body. A null value throws an error naming the
 * method and parameter index. Any other value goes through converter, and the RequestBody it
 * returns is stored in builder.body, replacing any earlier body.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

public final class RequestBodyParameterHandler extends MiscHelpers {
	public final Method method;
	public final int parameterIndex;
	public final ParameterConverter converter;

	public RequestBodyParameterHandler(Method method, int parameterIndex, ParameterConverter converter) {
		this.method = method;
		this.parameterIndex = parameterIndex;
		this.converter = converter;
	}

	@Override
	public final void writeTo(RequestBuilder builder, Object obj) {
		RequestBody body;
		if(obj == null) {
			throw Checks.illegalParameter(this.method, this.parameterIndex, "Body parameter value must not be null.");
		}
		try {
			body = (RequestBody) this.converter.convert(obj);
		} catch(IOException e) {
			// An IOException from conversion is wrapped with the method, parameter index and
			// value.
			throw Checks.illegalParameterCause(this.method, e, this.parameterIndex, "Unable to convert " + obj + " to RequestBody");
		}
		builder.body = body;
	}
}
