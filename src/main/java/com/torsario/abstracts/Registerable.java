package com.torsario.abstracts;

/**
 *
 * @param <U> The identifier for the object when registered
 */
public abstract class Registerable<U, O>
{

    // Have we been loaded?
    private Boolean isLoaded = false;

    // The thing that identifies this in the registered list
    private U identifier;

    /**
     * The identifier becomes the registry map key when the object is registered. If setIdentifier
     * is called afterwards, the object is not re-keyed in any registry that already holds it.
     */
    public Registerable(U identifier) {
        this.identifier = identifier;
    }

    public void setIdentifier(U identifier) {
        this.identifier = identifier;
    }

    public U getIdentifier() {
        return this.identifier;
    }

    /**
     * Called when this registerable is registered
     */
    public abstract void onRegister();

    /**
     * Called when this registerable is deregistered
     */
    public abstract void onDeregister();
}
