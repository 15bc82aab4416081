package app.editor3;

import java.util.ArrayList;

/**
 * Holds one EasingInterpolator per EasingType, in enum declaration order.
 */
public final class ItemRegistry{
    public static final ArrayList items;
    static{
        items=new ArrayList<>();
        for(EasingType type:EasingType.values()){
            items.add(new EasingInterpolator(type));
        }
    }
}
