/*
 * Stores a start color, end color and angle for a two-color gradient, and moves them to and from a
 * Parcel as three ints in that order. PRESETS holds 39 ready pairs, all built with the default
 * angle of 180. createLinearGradient turns an angle and a canvas size into a LinearGradient whose
 * endpoints sit on opposite sides of the canvas center.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// Two-color linear gradient with an angle, plus predefined presets
public final class GradientFactory implements Parcelable {
    /**
     * Raw list whose elements are all GradientFactory objects, so callers must cast what they get.
     */
    public final static ArrayList PRESETS = new ArrayList();
    /**
     * createFromParcel reads startColor, endColor and angle in exactly the order writeToParcel
     * writes them; reordering either side alone scrambles the values.
     */
    public static final Creator<GradientFactory> CREATOR = new Creator() {
        @Override
        public GradientFactory createFromParcel(Parcel in) {
            GradientFactory gf = new GradientFactory();
            gf.startColor = in.readInt();
            gf.endColor = in.readInt();
            gf.angle = in.readInt();
            return gf;
        }

        @Override
        public GradientFactory[] newArray(int size) {
            return new GradientFactory[size];
        }
    };

    static {
        // Every preset uses the two-color constructor, so each has angle 180. Color.parseColor
        // throws IllegalArgumentException on a malformed string, which would fail class
        // initialization.
        PRESETS.add(new GradientFactory(Color.WHITE, Color.BLACK));
        PRESETS.add(new GradientFactory(Color.parseColor("#b92b27"), Color.parseColor("#1565C0")));
        PRESETS.add(new GradientFactory(Color.parseColor("#659999"), Color.parseColor("#f4791f")));
        PRESETS.add(new GradientFactory(Color.parseColor("#dd3e54"), Color.parseColor("#6be585")));
        PRESETS.add(new GradientFactory(Color.parseColor("#8360c3"), Color.parseColor("#2ebf91")));
        PRESETS.add(new GradientFactory(Color.parseColor("#544a7d"), Color.parseColor("#ffd452")));
        PRESETS.add(new GradientFactory(Color.parseColor("#654ea3"), Color.parseColor("#eaafc8")));
        PRESETS.add(new GradientFactory(Color.parseColor("#00F260"), Color.parseColor("#0575E6")));
        PRESETS.add(new GradientFactory(Color.parseColor("#22c1c3"), Color.parseColor("#fdbb2d")));
        PRESETS.add(new GradientFactory(Color.parseColor("#283c86"), Color.parseColor("#45a247")));
        PRESETS.add(new GradientFactory(Color.parseColor("#c0392b"), Color.parseColor("#8e44ad")));
        PRESETS.add(new GradientFactory(Color.parseColor("#30E8BF"), Color.parseColor("#FF8235")));
        PRESETS.add(new GradientFactory(Color.parseColor("#C33764"), Color.parseColor("#1D2671")));
        PRESETS.add(new GradientFactory(Color.parseColor("#4568DC"), Color.parseColor("#B06AB3")));
        PRESETS.add(new GradientFactory(Color.parseColor("#43C6AC"), Color.parseColor("#191654")));
        PRESETS.add(new GradientFactory(Color.parseColor("#43C6AC"), Color.parseColor("#F8FFAE")));
        PRESETS.add(new GradientFactory(Color.parseColor("#E8CBC0"), Color.parseColor("#636FA4")));
        PRESETS.add(new GradientFactory(Color.parseColor("#DCE35B"), Color.parseColor("#45B649")));
        PRESETS.add(new GradientFactory(Color.parseColor("#c0c0aa"), Color.parseColor("#1cefff")));
        PRESETS.add(new GradientFactory(Color.parseColor("#3494E6"), Color.parseColor("#EC6EAD")));
        PRESETS.add(new GradientFactory(Color.parseColor("#67B26F"), Color.parseColor("#4ca2cd")));
        PRESETS.add(new GradientFactory(Color.parseColor("#F3904F"), Color.parseColor("#3B4371")));
        PRESETS.add(new GradientFactory(Color.parseColor("#00c3ff"), Color.parseColor("#ffff1c")));
        PRESETS.add(new GradientFactory(Color.parseColor("#ff00cc"), Color.parseColor("#333399")));
        PRESETS.add(new GradientFactory(Color.parseColor("#de6161"), Color.parseColor("#2657eb")));
        PRESETS.add(new GradientFactory(Color.parseColor("#ef32d9"), Color.parseColor("#89fffd")));
        PRESETS.add(new GradientFactory(Color.parseColor("#3a6186"), Color.parseColor("#89253e")));
        PRESETS.add(new GradientFactory(Color.parseColor("#BE93C5"), Color.parseColor("#7BC6CC")));
        PRESETS.add(new GradientFactory(Color.parseColor("#ffd89b"), Color.parseColor("#19547b")));
        PRESETS.add(new GradientFactory(Color.parseColor("#808080"), Color.parseColor("#3fada8")));
        PRESETS.add(new GradientFactory(Color.parseColor("#f79d00"), Color.parseColor("#64f38c")));
        PRESETS.add(new GradientFactory(Color.parseColor("#a80077"), Color.parseColor("#66ff00")));
        PRESETS.add(new GradientFactory(Color.parseColor("#f7ff00"), Color.parseColor("#db36a4")));
        PRESETS.add(new GradientFactory(Color.parseColor("#5614B0"), Color.parseColor("#DBD65C")));
        PRESETS.add(new GradientFactory(Color.parseColor("#2F7336"), Color.parseColor("#AA3A38")));
        PRESETS.add(new GradientFactory(Color.parseColor("#fc00ff"), Color.parseColor("#00dbde")));
        PRESETS.add(new GradientFactory(Color.parseColor("#004FF9"), Color.parseColor("#FFF94C")));
        PRESETS.add(new GradientFactory(Color.parseColor("#4f5bd5"), Color.parseColor("#feda75")));
        PRESETS.add(new GradientFactory(Color.parseColor("#bdc3c7"), Color.parseColor("#2c3e50")));
    }

    public int startColor;
    public int endColor;
    /**
     * In degrees, as createLinearGradient takes it; values outside 0 to 359 wrap through sine and
     * cosine.
     */
    public int angle;

    /**
     * Leaves both colors and the angle at 0; CREATOR fills the fields right after.
     */
    public GradientFactory() {
    }

    public GradientFactory(int c1, int c2, int angle) {
        this.startColor = c1;
        this.endColor = c2;
        this.angle = angle;
    }

    /**
     * Angle 180 makes createLinearGradient run from top center to bottom center.
     */
    public GradientFactory(int c1, int c2) {
        this.angle = 180;
        this.startColor = c1;
        this.endColor = c2;
    }

    /**
     * @return returns a linear gradient formatted for a canvas of given size
     */
    public static LinearGradient createLinearGradient(float x, float y, int angle, int startColor, int endColor) {
        // The start point is (x·(sin a + 1)/2, y·(cos a + 1)/2), and the end uses a + 180, its
        // mirror through the center. Angle 180 gives sin = 0 and cos = -1, so the start is (x/2,
        // 0); 360 gives the end (x/2, y), top to bottom. Angle 90 gives start (x, y/2) and end (0,
        // y/2), right to left.
        int a1 = angle;
        int a2 = angle + 180;
        return new LinearGradient(x * (float) (Math.sin(Math.toRadians(a1)) + 1.0) / 2.0f,
                y * (float) (Math.cos(Math.toRadians(a1)) + 1.0) / 2.0f,
                x * (float) (Math.sin(Math.toRadians(a2)) + 1.0) / 2.0f,
                y * (float) (Math.cos(Math.toRadians(a2)) + 1.0) / 2.0f,
                startColor, endColor, Shader.TileMode.CLAMP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three bare ints with no header, so the Parcel can only be read back through CREATOR.
        dest.writeInt(startColor);
        dest.writeInt(endColor);
        dest.writeInt(angle);
    }
}
