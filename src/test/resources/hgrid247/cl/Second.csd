<?xml version="1.0"?>
    <HGrid247>
        <Pipe>
            <name> Pipe_1797082301555</name>
            <ID> 1797082301555</ID>
            <label> Pipe_1</label>
            <prevPipe> </prevPipe>
           <type> PIPE</type>
            <pipeName> </pipeName>
            <maxPrevNode> 1</maxPrevNode>
            <flowName> </flowName>
            <inFields> city,amount</inFields>
            <outFields> city,amount</outFields>
            <inFieldsType> String</inFieldsType>
            <outFieldsType> String</outFieldsType>
            <posx> 141.0</posx>
            <posy> 81.0</posy>
            <tinggi> 40</tinggi>
            <lebar> 40</lebar>
            <enabled> true</enabled>
            <enabledCounter> true</enabledCounter>
            <description> </description>
        </Pipe>
        <Groupby>
            <name> GroupBy_1797082301562</name>
            <ID> 1797082301562</ID>
            <label> GroupBy_1</label>
            <prevPipe> Pipe_1797082301555</prevPipe>
           <type> GROUPBY</type>
            <pipeName> </pipeName>
            <maxPrevNode> 10</maxPrevNode>
            <flowName> </flowName>
            <inFields> city,amount</inFields>
            <outFields> city,amount</outFields>
            <inFieldsType> String</inFieldsType>
            <outFieldsType> String</outFieldsType>
            <posx> 241.0</posx>
            <posy> 81.0</posy>
            <tinggi> 40</tinggi>
            <lebar> 40</lebar>
            <enabled> true</enabled>
            <enabledCounter> true</enabledCounter>
            <description> </description>
            <groupFields> city</groupFields>
            <sortFields> </sortFields>
            <reverseOrder> false</reverseOrder>
            <groupName> </groupName>
            <sortOrder> </sortOrder>
        </Groupby>
        <Pipe2Hfs>
            <fromID> 1797082301562</fromID>
            <toID> 1797082301570</toID>
        </Pipe2Hfs>
        <Pipe2Pipe>
            <fromID> 1797082301555</fromID>
            <toID> 1797082301562</toID>
            <color> black</color>
        </Pipe2Pipe>
        <HfsSink>
            <fields> </fields>
            <path> </path>
            <sinkMode> </sinkMode>
            <label> Hfs_sink_1</label>
             <hfsName> Hfs_sink_1797082301570</hfsName>
            <ID> 1797082301570</ID>
            <type> HFSSINK</type>
            <posx> 341.0</posx>
            <posy> 81.0</posy>
            <inputdir> </inputdir>
            <outputdir> /data/out</outputdir>
            <testdir> </testdir>
            <tableHeader> </tableHeader>
            <outputWithDate>false</outputWithDate>
            <headerDelimited>	</headerDelimited>
            <outputFormat>hgrid247-#####</outputFormat>
            <fileType> Hfs</fileType>
            <fieldNames> </fieldNames>
            <enabled> true</enabled>
            <enabledCounter> true</enabledCounter>
            <argumentOrder> </argumentOrder>
            <description> </description>
            <schemeClass> </schemeClass>
            <delimiter> </delimiter>
            <fieldGroupPartition> </fieldGroupPartition>
            <incomingFields> city,amount</incomingFields>
            <partDelimiter> </partDelimiter>
            <partIndex> </partIndex>
            <rejectedHfs> false</rejectedHfs>
            <sourceFields> </sourceFields>
            <sinkFields> </sinkFields>
            <numSinkPart> </numSinkPart>
        </HfsSink>
        <HfsSource>
            <fields> city,amount</fields>
            <path> </path>
            <sinkMode> </sinkMode>
            <label> Hfs_source_1</label>
             <hfsName> Hfs_source_1797082301547</hfsName>
            <ID> 1797082301547</ID>
            <type> HFSSOURCE</type>
            <posx> 41.0</posx>
            <posy> 81.0</posy>
            <inputdir> /data/in</inputdir>
            <outputdir> </outputdir>
            <testdir> </testdir>
            <tableHeader> </tableHeader>
            <outputWithDate>false</outputWithDate>
            <headerDelimited>	</headerDelimited>
            <outputFormat>hgrid247-#####</outputFormat>
            <fileType> Hfs</fileType>
            <fieldNames> city,amount</fieldNames>
            <enabled> true</enabled>
            <enabledCounter> true</enabledCounter>
            <argumentOrder> </argumentOrder>
            <description> </description>
            <schemeClass> </schemeClass>
            <delimiter> ,</delimiter>
            <fieldGroupPartition> </fieldGroupPartition>
            <incomingFields> </incomingFields>
            <partDelimiter> </partDelimiter>
            <partIndex> </partIndex>
            <rejectedHfs> false</rejectedHfs>
            <sourceFields> </sourceFields>
            <sinkFields> </sinkFields>
            <numSinkPart> </numSinkPart>
             <combined>false</combined>
             <includeFile>false</includeFile>
        </HfsSource>
        <Hfs2Pipe>
            <fromID> 1797082301547</fromID>
            <toID> 1797082301555</toID>
        </Hfs2Pipe>
        <FlowProperty>
            <ReducerNumber> Default</ReducerNumber>
            <MapNumber> Default</MapNumber>
            <actionInputDir> L</actionInputDir>
            <compresstype> DefaultCodec</compresstype>
            <jobTrackerUrl> localhost:50030</jobTrackerUrl>
            <graphDisplay> false</graphDisplay>
            <mapOutputCompressed> false</mapOutputCompressed>
            <description> </description>
            <logPath> </logPath>
            <speculativeExecution> </speculativeExecution>
            <ingoreUnexistsPath> No</ingoreUnexistsPath>
            <combinedInput> false</combinedInput>
            <maxSplitSize> 128</maxSplitSize>
            <fileNdelimiter> No,|</fileNdelimiter>
            <reuseJVM> false</reuseJVM>
            <zoom> 1.0</zoom>
            <jobConf> </jobConf>
            <logLoc> Local</logLoc>
        </FlowProperty>
    </HGrid247>
