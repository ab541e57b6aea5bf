/*
 * Holds the default JSON mapping settings and builds the built-in list of type adapter factories
 * from them when the class loads. The static block creates DEFAULT with the constructor's defaults
 * and then reads its fields to choose factories. The JSON element factory comes first, followed by
 * object, naming, user and hierarchy factories, then date, primitive, number, atomic, text, URL,
 * URI, time, array, container and enum factories, with the reflective factory last. The result is
 * trimmed and wrapped unmodifiable in builtInFactories, so its order is fixed after class
 * initialization. emptyConfig and emptyFactory are shared by the container and reflective
 * factories.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class JsonMapper {
    public static final Formatting DEFAULT_FIELD_NAMING = Formatting.DEFAULT;
    public static final int DEFAULT_SERIALIZE_NULLS_MODE;
    public static final int DEFAULT_OBJECT_TO_NUMBER;
    public static final int DEFAULT_NUMBER_STRATEGY;
    /**
     * A creator configuration with no entries, shared by both container factories, emptyFactory
     * and the reflective factory.
     */
    public static final CreatorConfig emptyConfig;
    public static final ConfiguredFactory emptyFactory;
    public static final JsonMapper DEFAULT;
    public static final List builtInFactories;
    public final FieldStrategy fieldNamingStrategy = FieldStrategy.DEFAULT;
    public final int indentLevel;
    public final int serializeNullsMode;
    public final HashMap instanceCreators;
    public final ArrayList factories;
    public final ArrayList hierarchyFactories;
    public final int dateStyle;
    public final int timeStyle;
    public final boolean escapeHtmlChars;
    public final Formatting longSerializationPolicy;
    public final int toNumberPolicy;
    public final int numberStrategy;
    public final ArrayDeque reflectionFilters;

    static {
        // These must be set before DEFAULT is constructed below, because the constructor copies
        // them. If DEFAULT were built earlier, it would read 0 for each of these blank finals.
        DEFAULT_SERIALIZE_NULLS_MODE = 1;
        DEFAULT_OBJECT_TO_NUMBER = 1;
        DEFAULT_NUMBER_STRATEGY = 2;
        Map emptyMap = Collections.EMPTY_MAP;
        List emptyList = Collections.EMPTY_LIST;
        emptyConfig = new CreatorConfig(emptyMap, emptyList);
        emptyFactory = new ConfiguredFactory(emptyConfig);
        DEFAULT = new JsonMapper();
        ArrayList tmpAllFactories = new ArrayList<>();
        tmpAllFactories.add(StandardAdapters.JSON_ELEMENT_FACTORY);
        int toNumberPolicy = DEFAULT.toNumberPolicy;
        // With the default policy 1, the shared DefaultObjectFactory is used; any other value gets
        // its own ObjectFactory.
        tmpAllFactories.add(toNumberPolicy == 1 ? DefaultObjectFactory.INSTANCE : new ObjectFactory(toNumberPolicy));
        tmpAllFactories.add(DEFAULT.fieldNamingStrategy);
        ArrayList factories = DEFAULT.factories;
        // User factories are added in reverse order of registration, so [A, B] adds B and then A.
        // For DEFAULT both lists are empty and nothing is added here.
        if (!factories.isEmpty()) {
            ArrayList newFactories = new ArrayList<>(factories);
            Collections.reverse(newFactories);
            tmpAllFactories.addAll(newFactories);
        }
        ArrayList hierarchyFactories = DEFAULT.hierarchyFactories;
        if (!hierarchyFactories.isEmpty()) {
            ArrayList newFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(newFactories);
            tmpAllFactories.addAll(newFactories);
        }
        boolean sqlTypesAvailable = ExtraDateTypes.AVAILABLE;
        SupportFactory timeFactory = null;
        int dateStyle = DEFAULT.dateStyle;
        int timeStyle = DEFAULT.timeStyle;
        // Date factories are added only when a style differs from 2. DEFAULT uses 2 for both, so
        // this branch is skipped for it. The SQL timestamp and date factories follow only when
        // ExtraDateTypes reports them available.
        if (dateStyle != 2 || timeStyle != 2) {
            PlainDateType utilDateType = DateType.DATE;
            DateAdapter utilDateAdapter = new DateAdapter(utilDateType, dateStyle, timeStyle);
            SingleTypeFactory utilDateFactory = new SingleTypeFactory(Date.class, utilDateAdapter, 0);
            SingleTypeFactory sqlTimestampFactory;
            SingleTypeFactory sqlDateFactory;
            if (sqlTypesAvailable) {
                DateType timestampType = ExtraDateTypes.TIMESTAMP_TYPE;
                DateAdapter timestampAdapter = new DateAdapter(timestampType, dateStyle, timeStyle);
                sqlTimestampFactory = new SingleTypeFactory(timestampType.type, timestampAdapter, 0);
                DateType sqlDateType = ExtraDateTypes.DATE_TYPE;
                DateAdapter sqlDateAdapter = new DateAdapter(sqlDateType, dateStyle, timeStyle);
                sqlDateFactory = new SingleTypeFactory(sqlDateType.type, sqlDateAdapter, 0);
            } else {
                sqlDateFactory = null;
                sqlTimestampFactory = null;
            }
            tmpAllFactories.add(utilDateFactory);
            if (sqlTypesAvailable) {
                tmpAllFactories.add(sqlTimestampFactory);
                tmpAllFactories.add(sqlDateFactory);
            }
        }
        tmpAllFactories.add(StandardAdapters.STRING_FACTORY);
        tmpAllFactories.add(StandardAdapters.INTEGER_FACTORY);
        tmpAllFactories.add(StandardAdapters.BOOLEAN_FACTORY);
        tmpAllFactories.add(StandardAdapters.BYTE_FACTORY);
        tmpAllFactories.add(StandardAdapters.SHORT_FACTORY);
        LongValueAdapter longAdapter = StandardAdapters.LONG;
        // One factory covers both the primitive and the boxed type, sharing a single adapter.
        tmpAllFactories.add(new BoxedTypeFactory(long.class, Long.class, longAdapter));
        FloatingAdapter doubleAdapter = StandardAdapters.DOUBLE;
        tmpAllFactories.add(new BoxedTypeFactory(double.class, Double.class, doubleAdapter));
        FloatingAdapter floatAdapter = StandardAdapters.FLOAT;
        tmpAllFactories.add(new BoxedTypeFactory(float.class, Float.class, floatAdapter));
        int numberStrategy = DEFAULT.numberStrategy;
        NumberFactory numberAdapter;
        // The default strategy 2 reuses the shared factory; other strategies get a NumberAdapter
        // built for them.
        if (numberStrategy == 2) {
            numberAdapter = NumberAdapter.DEFAULT_FACTORY;
        } else {
            NumberAdapter strategyAdapter = new NumberAdapter(numberStrategy);
            numberAdapter = new NumberFactory(strategyAdapter, 0);
        }
        tmpAllFactories.add(numberAdapter);
        tmpAllFactories.add(StandardAdapters.ATOMIC_INTEGER_FACTORY);
        tmpAllFactories.add(StandardAdapters.ATOMIC_BOOLEAN_FACTORY);
        // The AtomicLong and AtomicLongArray adapters both wrap the long adapter used above.
        WrappedAdapter atomicLongAdapter = new AtomicAdapter(longAdapter, 1).wrap();
        tmpAllFactories.add(new SingleTypeFactory(AtomicLong.class, atomicLongAdapter, 0));
        WrappedAdapter atomicLongArrayAdapter = new AtomicAdapter(longAdapter, 0).wrap();
        tmpAllFactories.add(new SingleTypeFactory(AtomicLongArray.class, atomicLongArrayAdapter, 0));
        tmpAllFactories.add(StandardAdapters.ATOMIC_INTEGER_ARRAY_FACTORY);
        tmpAllFactories.add(StandardAdapters.CHARACTER_FACTORY);
        tmpAllFactories.add(StandardAdapters.STRING_BUILDER_FACTORY);
        tmpAllFactories.add(StandardAdapters.STRING_BUFFER_FACTORY);
        tmpAllFactories.add(StandardAdapters.BIG_DECIMAL_FACTORY);
        tmpAllFactories.add(StandardAdapters.BIG_INTEGER_FACTORY);
        tmpAllFactories.add(StandardAdapters.LAZY_NUMBER_FACTORY);
        tmpAllFactories.add(StandardAdapters.URL_FACTORY);
        tmpAllFactories.add(StandardAdapters.URI_FACTORY);
        tmpAllFactories.add(StandardAdapters.UUID_FACTORY);
        tmpAllFactories.add(StandardAdapters.CURRENCY_FACTORY);
        tmpAllFactories.add(StandardAdapters.LOCALE_FACTORY);
        tmpAllFactories.add(StandardAdapters.INET_ADDRESS_FACTORY);
        tmpAllFactories.add(StandardAdapters.BIT_SET_FACTORY);
        tmpAllFactories.add(DateAdapter.FACTORY);
        tmpAllFactories.add(StandardAdapters.CALENDAR_FACTORY);
        // Constructing OptionalSupport reflectively tests whether it loads on this runtime. A
        // LinkageError, such as a missing class, is caught as well as reflective failures.
        try {
            OptionalSupport.class.getDeclaredConstructor().newInstance();
            timeFactory = OptionalSupport.FACTORY;
        } catch (ReflectiveOperationException | LinkageError e) {
            // The optional support is unavailable; it is left out
        }
        if (timeFactory != null) {
            tmpAllFactories.add(timeFactory);
        }
        // Added unconditionally, unlike the SQL date factories above.
        tmpAllFactories.addAll(ExtraDateTypes.FACTORIES);
        tmpAllFactories.add(ArrayAdapter.FACTORY);
        tmpAllFactories.add(StandardAdapters.CLASS_FACTORY);
        tmpAllFactories.add(new ContainerFactory(emptyConfig, 0));
        tmpAllFactories.add(new ContainerFactory(emptyConfig, 1));
        tmpAllFactories.add(emptyFactory);
        tmpAllFactories.add(StandardAdapters.ENUM_FACTORY);
        // For DEFAULT the filter deque is empty, so the reflective factory gets an empty immutable
        // list.
        List filters = toImmutableList(DEFAULT.reflectionFilters);
        tmpAllFactories.add(
                new ReflectiveFactory(
                        emptyConfig,
                        DEFAULT.serializeNullsMode,
                        DEFAULT.fieldNamingStrategy,
                        emptyFactory,
                        filters));
        // Trimming drops spare capacity before the list is frozen. The unmodifiable view is the
        // only reference kept, so the list cannot change afterwards.
        tmpAllFactories.trimToSize();

        builtInFactories = Collections.unmodifiableList(tmpAllFactories);
    }

    /**
     * Defaults are indent 1, both date styles 2 (the value that skips the date factories), HTML
     * escaping on, and empty factory lists, creators and filters.
     */
    public JsonMapper() {
        indentLevel = 1;
        serializeNullsMode = DEFAULT_SERIALIZE_NULLS_MODE;
        instanceCreators = new HashMap<>();
        factories = new ArrayList<>();
        hierarchyFactories = new ArrayList<>();
        dateStyle = 2;
        timeStyle = 2;
        escapeHtmlChars = true;
        longSerializationPolicy = DEFAULT_FIELD_NAMING;
        toNumberPolicy = DEFAULT_OBJECT_TO_NUMBER;
        numberStrategy = DEFAULT_NUMBER_STRATEGY;
        reflectionFilters = new ArrayDeque<>();
    }

    /**
     * Returns an immutable snapshot. An empty collection gives emptyList, and one element gives a
     * singletonList taken by get(0) for a List or by the iterator otherwise. Larger inputs are
     * copied through toArray, so later changes to the collection do not show in the result. An
     * ArrayDeque such as reflectionFilters takes the iterator path.
     */
    public static List toImmutableList(AbstractCollection collection) {
        if (collection.isEmpty()) {
            return Collections.emptyList();
        } else if (collection.size() == 1) {
            return Collections.singletonList(collection instanceof List ? ((List) collection).get(0) : collection.iterator().next());
        } else {
            return Collections.unmodifiableList(Arrays.asList(collection.toArray()));
        }
    }
}
