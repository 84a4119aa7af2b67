/*
 * Public abstract type over the package-private TaskImpl, adding no members of its own.
 */
package app.tasks;

public abstract class AbstractTask extends TaskImpl {

}
