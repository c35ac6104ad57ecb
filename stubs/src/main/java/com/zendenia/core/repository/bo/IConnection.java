// Stand-in for the platform that loads the module: a connection to a repository.
package com.zendenia.core.repository.bo;

public interface IConnection {
}
