/*
 * Image view that plays a frame animation set as a view's background, and runs it only while its
 * window has focus. The constructor assigns the drawable, and the focus callback starts or stops
 * that same drawable.
 */
package com.brilemex.internetgratis.paises.bolivia;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brilemex.internetgratis.R;

public class AnimationImageView extends ImageView {

    /**
     * Java runs this initializer right after super(context, atts) returns, before the constructor
     * body's next line.
     */
    ImageView animation=findViewById(R.id.animationImageViewGt);

    public AnimationImageView(Context context, AttributeSet atts){
        super(context, atts);
        animation.setBackgroundResource(R.drawable.mcd_animation_gt);
        }

    @Override
        public void onWindowFocusChanged(boolean hasFocus){
            super.onWindowFocusChanged(hasFocus);
                
            // The cast holds only while the background set in the constructor is an
            // AnimationDrawable.
            AnimationDrawable frameAnimation=(AnimationDrawable)animation.getBackground();

            if(hasFocus){
                frameAnimation.start();
                }
                else{
                    frameAnimation.stop();
                    }
        }
    }
