/*
 * Reads one typed custom attribute from an XML element and stores it in a map under its name. The
 * attributes are scanned in index order: name fields set the key, and each value field sets both a
 * value and its type code. An entry is stored only if a name and a value were both found.
 * assignValue then places the value in the field that matches the type.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;
import java.util.Objects;

public final class TypedAttribute
{
	public int valueType;
	public boolean isReference = false;
	public int colorValue;
	public float floatValue;
	public String stringValue;
	public boolean boolValue;
	public int intValue;

	public static void readAttributes(Context context, XmlResourceParser parser, HashMap<String, TypedAttribute> attributes)
	{
		// The TypedArray must be recycled, which happens at the end after the entry is stored.
		TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.TypedAttribute);
		int attrCount = typedArray.getIndexCount();
		String attrName = null;
		// valueType: 1 integer, 2 float, 3 and 4 colors, 5 string, 6 boolean, 7 dimension, 8 resource
		int valueType = 0;
		boolean isReference = false;
		Object value = null;

		// When the element has several value attributes, the last one read wins, replacing both
		// value and valueType.
		for (int i = 0; i < attrCount; i++)
		{
			int attr = typedArray.getIndex(i);
			if (attr == 0)
			{
				attrName = typedArray.getString(attr);
				if (attrName != null && attrName.length() > 0)
				{
					char firstChar = Character.toUpperCase(attrName.charAt(0));
					// Only the first letter is capitalized, so "textColor" becomes "TextColor".
					attrName = firstChar + attrName.substring(1);
				}
			}
			else if (attr == 10)
			{
				attrName = typedArray.getString(attr);
				// This name is kept unchanged and marks the entry as a reference.
				isReference = true;
			}
			else if (attr == 1)
			{
				value = typedArray.getBoolean(attr, false);
				valueType = 6;
			}
			else if (attr == 3)
			{
				value = typedArray.getColor(attr, Color.TRANSPARENT);
				valueType = 3;
			}
			else if (attr == 2)
			{
				value = typedArray.getColor(attr, Color.TRANSPARENT);
				valueType = 4;
			}
			else if (attr == 7)
			{
				float dimen = typedArray.getDimension(attr, 0.0f);
				// The dimension already resolved by getDimension is scaled again as dp using the
				// display metrics.
				float padOf = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimen, context.getResources().getDisplayMetrics());
				value = padOf;
				valueType = 7;
			}
			else if (attr == 4)
			{
				value = typedArray.getDimension(attr, 0.0f);
				valueType = 7;
			}
			else if (attr == 5)
			{
				value = typedArray.getFloat(attr, Float.NaN);
				valueType = 2;
			}
			else if (attr == 6)
			{
				value = typedArray.getInteger(attr, -1);
				valueType = 1;
			}
			else if (attr == 9)
			{
				value = typedArray.getString(attr);
				valueType = 5;
			}
			else if (attr == 8)
			{
				int resourceId = typedArray.getResourceId(attr, -1);
				if (resourceId == -1)
					resourceId = typedArray.getInt(attr, -1);
				value = resourceId;
				valueType = 8;
			}
		}

		// A string attribute that resolves to null also leaves value null, so nothing is stored.
		if (attrName != null && value != null)
		{
			TypedAttribute typedAttr = new TypedAttribute();
			typedAttr.valueType = valueType;
			typedAttr.isReference = isReference;
			typedAttr.assignValue(value);
			attributes.put(attrName, typedAttr);
		}

		typedArray.recycle();
	}

	public TypedAttribute(TypedAttribute attribute, Object value)
	{
		Objects.requireNonNull(attribute);
		this.valueType = attribute.valueType;
		// Only the type is copied from the template; isReference keeps its default of false.
		assignValue(value);
	}

	public TypedAttribute()
	{
	}

	public final void assignValue(Object value)
	{
		// The switch runs on ProtoUtil.ordinalOf of the type, and the cast in each case must match
		// the boxed value passed in.
		switch (ProtoUtil.ordinalOf(valueType))
		{
			case 1:
			case 6:
				floatValue = (Float) value;
				break;

			case 2:
			case 3:
				colorValue = (Integer) value;
				break;

			case 0:
			case 7:
				intValue = ((Integer) value);
				break;

			case 5:
				boolValue = ((Boolean) value);
				break;

			case 4:
				stringValue = ((String) value);
				break;
		}
	}
}
