// Stands in for Litematica's DataManager: the open material list.
package fi.dy.masa.litematica.data;

public class DataManager
{
    private static Object materialList;

    /** The open material list, or null. */
    public static Object getMaterialList()
    {
        return materialList;
    }

    public static void setMaterialList(Object list)
    {
        materialList = list;
    }
}
