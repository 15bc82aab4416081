/*
 * Saved view state that carries, beside its parent's state, a map from string keys to Bundles. The
 * Parcel layout is parent state, entry count, all keys as a string array, then all Bundles as a
 * typed array; the Parcel constructor reads them in that order and rebuilds the map pair by pair.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.collection.SimpleArrayMap;

public final class ExtendableSavedState extends AbsSavedState 
{
    /**
     * A ClassLoaderCreator, so the loader reaches the parent state; the one-argument form passes
     * null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() 
	{
			@Override
            public ExtendableSavedState createFromParcel( Parcel in, ClassLoader loader )
			{
                return new ExtendableSavedState( in, loader );
            }

            @Override
            public ExtendableSavedState[] newArray( int size )
			{
                return new ExtendableSavedState[ size ];
            }

            @Override
            public ExtendableSavedState createFromParcel( Parcel in )
			{
                return new ExtendableSavedState( in, null );
            }
			
        };

    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState( Parcelable superState )
	{
        super( superState );
        this.states = new SimpleArrayMap<>();
    }

    public ExtendableSavedState( Parcel source, ClassLoader loader )
	{
        super( source, loader );
        // Both arrays are sized from this count, and their lengths must equal the written ones for
        // the reads to succeed.
        final int size = source.readInt();

        final String[] keys = new String[ size ];
        source.readStringArray( keys );
        final Bundle[] states = new Bundle[ size ];
        source.readTypedArray( states, Bundle.CREATOR );

        // Pairs keys and Bundles by index; with a count of 0 the map starts empty.
        this.states = new SimpleArrayMap<>( size );
        for ( int i = 0; i < size; i++ )
		{
            this.states.put( keys[ i ], states[ i ] );
        }
    }

    @Override
    public String toString()
	{
        // The identity hash tells instances apart; the map prints its own entries.
        return "ExtendableSavedState{"
			+ Integer.toHexString( System.identityHashCode( this ) )
			+ " states=" + this.states
			+ "}";
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
	{
        super.writeToParcel( dest, flags );
        // size() serves as the entry count here. The key and Bundle arrays are filled by index from 0
        // up to that count.
        final int size = this.states.size();
        dest.writeInt( size );

        final String[] keys = new String[ size ];
        final Bundle[] states = new Bundle[ size ];
        for ( int i = 0, j = this.states.size();  i < j;  i++ )
		{
            keys[ i ] = this.states.keyAt( i );
            states[ i ] = this.states.valueAt( i );
        }
        dest.writeStringArray( keys );
        // Written after the keys, matching the read order of the Parcel constructor.
        dest.writeTypedArray( states, 0 );
    }
}
