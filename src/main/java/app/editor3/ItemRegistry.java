package app.editor3;

import java.util.ArrayList;

/**
 * Holds one EasingInterpolator per EaseType, in enum declaration order.
 */
public final class ItemRegistry{
    public static final ArrayList items;
    static{
        items=new ArrayList<>();
        for(EaseType type:EaseType.values()){
            items.add(new EasingInterpolator(type));
        }
    }
}
