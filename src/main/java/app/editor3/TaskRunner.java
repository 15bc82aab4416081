/*
 * call and submit both pass a Callable to Tasks.call on the given executor. run wraps a Runnable
 * in the same call and gives a null result. As a Runnable, kind 0 reapplies a text's color using a
 * fixed color constant and the seek bar's progress, which is read at the moment run executes.
 */
package app.editor3;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.solsavex.addtext.ui.EditorSeekBar;

import app.layer.TextOverlay;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runnable picked by kind: reapply a text color from a seek bar. The static methods run work on
 * an executor as a play-services Task, whose listeners are called on the main thread.
 */
public final class TaskRunner implements Runnable{
        /**
         * Only kind 0 does anything; for other kinds run is a no-op. For kind 0, target, first and
         * second are cast to the panel, the text and the seek bar.
         */
        public final int kind;
        public final Object target;
        public final Object first;
        public final Object second;
        public static <T> Task<T> call(Callable<T> callable,Executor executor){
            return Tasks.call(executor,callable);
        }
        public static <T> Task<T> submit(Callable<T> callable,Executor executor){
            return Tasks.call(executor,callable);
        }
        public static Task<Void> run(final Runnable runnable,Executor executor){
            return Tasks.call(executor,new Callable<Void>(){
                @Override
                public Void call(){
                    runnable.run();
                    return null;
                }
            });
        }
        public TaskRunner(Object t,Object f,Object s,int kind){
            this.kind=kind;
            target=t;
            first=f;
            second=s;
        }
        @Override
        public void run(){
            switch(kind){
                case 0:{
                    TextToolsPanel panel=(TextToolsPanel)target;
                    panel.getClass();
                    TextOverlay text=(TextOverlay)first;
                    EditorSeekBar seekBar=(EditorSeekBar)second;
                    int progress=seekBar.getProgress();
                    TextToolsPanel.applyColor(text,-16777216,progress);
                    break;
                }
            }
        }
    }
