/*
 * Declares SampleFwServerInterface as a public class with no members.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.model;

public class SampleFwServerInterface {

}
