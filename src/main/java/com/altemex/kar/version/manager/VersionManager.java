/*
 * Contract for listing app versions and fetching one version's update data.
 */
package com.altemex.kar.version.manager;

import com.altemex.kar.version.bean.VersionInfo;

import java.util.List;

public interface VersionManager {


    List<VersionInfo> queryVersionList();

    String queryVersionUpdate(int versionId);

}
