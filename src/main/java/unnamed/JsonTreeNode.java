/*
 * Base type for JSON tree values: subclasses override asString, while asJsonObject and
 * asJsonPrimitive cast the node and report a mismatch through ApiCompatHelper.throwIllegalState
 * with the node's JSON text. toString serializes the node with JsonSerialization.writeTree into a
 * string.
 */
package unnamed;

import java.io.IOException;

public abstract class JsonTreeNode {
    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public final JsonObjectNode asJsonObject() {
        if (this instanceof JsonObjectNode) {
            return (JsonObjectNode) this;
        }
        ApiCompatHelper.throwIllegalState("Not a JSON Object: ".concat(toString()));
        return null;
    }

    public final JsonPrimitiveNode asJsonPrimitive() {
        if (this instanceof JsonPrimitiveNode) {
            return (JsonPrimitiveNode) this;
        }
        ApiCompatHelper.throwIllegalState("Not a JSON Primitive: ".concat(toString()));
        return null;
    }

    @Override
    public final String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            JsonStreamWriter jsonWriter = new JsonStreamWriter(new WriterAdapter(2, builder));
            // formatMode 1 is set before writing; an IOException from writing the tree is rethrown
            // through throwAssertionError.
            jsonWriter.formatMode = 1;
            JsonSerialization.writeTree(jsonWriter, this);
            return builder.toString();
        } catch (IOException ioException) {
            ApiCompatHelper.throwAssertionError(ioException);
            return null;
        }
    }
}
