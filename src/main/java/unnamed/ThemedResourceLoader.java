package unnamed;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Loads resources with the help of a Resources.Theme.
 */
public interface ThemedResourceLoader {

    /**
     * Returns the type of the resource reference that will be returned
     * by {@link #load(int, Resources.Theme, Resources)}.
     */
    Class getType();

    /**
     * Loads the resource.
     *  @param resId          the resource id.
     * @param theme          the theme that will be used to determine how the resource is retrieved.
     * @param res            the Resources that will be used to load the resource.
     * @return the resource.
     */
     Object load(int resId, Resources.Theme theme, Resources res);

     void write(Object resourceId) throws IOException;
}
