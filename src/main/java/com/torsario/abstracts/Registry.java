/*
 * Keeps objects in a map keyed by each object's own identifier and calls their register and
 * deregister hooks. When register meets an identifier already in use, it logs the duplicate and
 * deregisters the old object, so the old onDeregister runs before the new onRegister.
 * replaceOrUpdate stores under a caller-given key and calls no hook.
 */
package com.torsario.abstracts;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Registry<T extends Registry, U, J extends Registerable>
{
    protected Map<U, J> objects = new HashMap<U, J>();

    public void register(J object) {
        if (this.isRegistered((U) object.getIdentifier())) {
            try {
                // Thrown and caught at once only to log a SEVERE stack trace; registration then
                // carries on.
                throw new Exception("Object: " + object.getIdentifier() + " has already been registered. This should not happen...");
            } catch (Exception ex) {
                Logger.getLogger(Registry.class.getName()).log(Level.SEVERE, null, ex);
                // Deregister before reregistering
                this.deregister((U) object.getIdentifier());
            }
        }
        this.objects.put((U) object.getIdentifier(), object);
        CoreAPI.sendConsoleEntry("Registering object type: " + object.getClass().getSimpleName() + " with id: " + object.getIdentifier(), ConsoleMessageType.DEBUG);
        // Runs after the put, so the object can already be found from inside its own onRegister.
        object.onRegister();
    }
    
    public void replaceOrUpdate(J object, U identifier) {
        // Neither branch calls onRegister or onDeregister on the new or displaced object.
        if (this.isRegistered(identifier)) {
            this.objects.replace(identifier, object);
        } else {
            this.objects.put(identifier, object);
        }
    }

    public Map<U, J> getRegistered() {
        return this.objects;
    }

    public Map<U, J> getRegisteredReadOnly() {
        // A shallow copy: changing it leaves the registry's map alone, but the objects themselves
        // are shared.
        return new HashMap<U, J>(this.objects);
    }

    public boolean isRegistered(U identifier) {
        // A key mapped to a null value counts as not registered here.
        return (this.getRegistered(identifier) != null);
    }

    public J getRegistered(U identifier) {
        return this.objects.get(identifier);
    }

    public void deregister(U identifier) {
        if (!this.objects.keySet().contains(identifier)) {
            return;
        }
        // Called before removal, so the object is still found by getRegistered during its own
        // onDeregister.
        this.objects.get(identifier).onDeregister();
        this.objects.remove(identifier);
    }
}
