/*
 * Empty package-private class with no members, fields or behavior.
 */
package com.allato.voar.app;

class App_ComponentTreeDeps {}
