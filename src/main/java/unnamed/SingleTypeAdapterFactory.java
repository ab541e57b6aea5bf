/*
 * A Gson-style adapter factory bound to one class. Kind 0 matches only that exact raw type and
 * returns the stored adapter. Any other kind matches subtypes and wraps them in an
 * AssignableTypeAdapter. A null result tells the caller that this factory does not handle the
 * type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {

	public final int kind;
	public final Class baseType;
	public final TypeAdapter typeAdapter;

	public SingleTypeAdapterFactory(Class baseType, TypeAdapter typeAdapter, int kind) {
		this.kind = kind;
		this.baseType = baseType;
		this.typeAdapter = typeAdapter;
	}

	@Override
	public final TypeAdapter create(GeometryBinding gson, TypeToken type) {
		TypeAdapter typeAdapter = null;
		switch(this.kind) {
			case 0: return type.getRawType() == this.baseType ? this.typeAdapter : typeAdapter;
			default: {
				Class<?> requestedType = type.getRawType();
				// For example, with baseType Number, a request for Integer gets a new wrapper that
				// carries Integer, and a request for Object gets null.
				return this.baseType.isAssignableFrom(requestedType) ? new AssignableTypeAdapter(this, requestedType) : typeAdapter;
			}
		}
	}

	@Override
	public final String toString() {
		Class baseType = this.baseType;
		TypeAdapter typeAdapter = this.typeAdapter;
		switch(this.kind) {
			case 0: return "Factory[type=" + baseType.getName() + ",adapter=" + typeAdapter + "]";
			default: return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + typeAdapter + "]";
		}
	}
}
