package util;

/**
 * Finds resource IDs by name in the app's R classes, whose fields are read at run time.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    // The ID in field name of packageName.R$type, or 0 when there is none.
    public static int getResourceId(String packageName, String type, String name) {
        try {
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
