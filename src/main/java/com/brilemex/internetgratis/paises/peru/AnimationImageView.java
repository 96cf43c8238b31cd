package com.brilemex.internetgratis.paises.peru;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brilemex.internetgratis.R;

/**
 * Esta clase crea un I.D. para mi ImageView llamada animationImageViewGt, despues se utilizan dos metodos para la animacion del ImageView.
 */
public class AnimationImageView extends ImageView {
	// ID de mi ImageView
	ImageView animation = findViewById(R.id.animationImageViewGt);
	
	//Constructor para mi clase
	public AnimationImageView(Context context, AttributeSet attrs) {
        // Field initializers run after this super call returns, so the lookup of animation happens
        // only once the view's attributes, including its id, have been applied.
        super(context, attrs);
        
        // definimos el tipo de animacion que utilizara mi ImageView y le especificamos el archivo xml que contiene esta animacion
        animation.setBackgroundResource(R.drawable.mcd_animation_gt);
    }

	
	// Metodo para cuando se quiere utilizar la animacion
    @Override 
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The cast needs mcd_animation_gt to be an animation list; any other drawable throws
        // ClassCastException here. Gaining focus starts the frames and losing it stops them.
        AnimationDrawable animationDrawable = (AnimationDrawable) animation.getBackground();
        if (hasWindowFocus) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }
}
