/*
 * Scene2D actor that plays a looping animation from atlas regions. act adds up the elapsed time,
 * and draw picks the frame for that time, stretched to the actor's bounds.
 */
package com.garrabex.nvn.utils;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyAnimation extends Actor {
    private final Animation<TextureRegion> animation;
    private float time;

    public MyAnimation(TextureAtlas atlas, String name, float frameDuration) {
        // findRegions collects the regions named name in index order; LOOP wraps the time, e.g.
        // frameDuration 0.1 with 4 frames at time 0.45 gives frame (int)(4.5)=4, 4 % 4 = frame 0.
        animation = new Animation<TextureRegion>(frameDuration, atlas.findRegions(name), Animation.PlayMode.LOOP);
        TextureRegion first = animation.getKeyFrame(0);
        // The initial size comes from the first frame; if the atlas has no region of that name
        // there are no frames and this call throws.
        setSize(first.getRegionWidth(), first.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn at the actor's width and height, so a later setSize rescales every frame.
        batch.draw(animation.getKeyFrame(time), getX(), getY(), getWidth(), getHeight());
    }
}
